package com.dorroto.sdk.amberadsdk.config.db.bean;

/**
 * One ad impression: the network unit id, its value in USD (eCPM / 1000, 0 when unknown) and when
 * it was shown.
 */
public class AdImpressionInfo {

    private long id;
    private String unitId;
    private double value;
    private long timestamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
