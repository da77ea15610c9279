/*
 * Immutable holder for one native ad's content. It is filled once through the constructor and read
 * through getters; every field is final, so a bean cannot change after it is built.
 */
package com.dorroto.sdk.amberadsdk.natived.helper;

/**
 * The content of a native ad: image and icon urls, title, text and call to action.
 */
public class NativeAdBean {

    private final String mMainImageUrl;
    private final String mIconImageUrl;
    private final String mTitle;
    private final String mDesc;
    private final String mCallToAction;

    /**
     * No argument is checked, so any of them may be null and the matching getter then returns
     * null.
     */
    public NativeAdBean(String mainImageUrl, String iconImageUrl, String title, String desc,
                        String callToAction) {
        mMainImageUrl = mainImageUrl;
        mIconImageUrl = iconImageUrl;
        mTitle = title;
        mDesc = desc;
        mCallToAction = callToAction;
    }

    public String getMainImageUrl() {
        return mMainImageUrl;
    }

    public String getIconImageUrl() {
        return mIconImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getCallToAction() {
        return mCallToAction;
    }
}
