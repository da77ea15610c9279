package com.dorroto.sdk.amberadsdk.natived.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout a native ad is rendered into, the ids of its text parts and the ids that take
 * clicks. Images are not rendered (nothing loads them), so their ids are not kept.
 */
public class AmberViewBinder {

    final int layoutId;
    final int callToActionId;
    final int textId;
    final int titleId;
    final List<Integer> interactionViewIds = new ArrayList<>();

    private AmberViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        callToActionId = builder.callToActionId;
        textId = builder.textId;
        titleId = builder.titleId;
    }

    /** The views with these ids take the ad's clicks. */
    public void registerViewForInteraction(List<Integer> viewIds) {
        interactionViewIds.clear();
        interactionViewIds.addAll(viewIds);
    }

    public static class Builder {

        private final int layoutId;
        private int callToActionId;
        private int textId;
        private int titleId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder textId(int id) {
            textId = id;
            return this;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public AmberViewBinder build() {
            return new AmberViewBinder(this);
        }
    }
}
