// Stand-in for Pangle's AdSlot (TT/Pangle SDK, not served by any registry here); see README.
package com.bytedance.sdk.openadsdk;

/** What one load asks for. */
public class AdSlot {

    String codeId;
    int adCount = 1;
    float expressWidth;
    float expressHeight;

    private AdSlot() {
    }

    public static class Builder {

        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.codeId = codeId;
            return this;
        }

        /** The express view size in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.expressWidth = width;
            mSlot.expressHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mSlot.adCount = adCount;
            return this;
        }

        // The next ones do not change what the stand-in serves.

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder withBid(String adm) {
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
