package com.dorroto.sdk.amberadsdk.natived.helper;

/**
 * An ad that gives its content as a NativeAdBean.
 */
public interface INativeAdBean {

    NativeAdBean getNativeAdBean();
}
