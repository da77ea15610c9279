package com.dorroto.sdk.amberadsdk.manager;

/**
 * A multi-native manager as its listener sees it.
 */
public interface IAmberMultiNativeManager {
}
