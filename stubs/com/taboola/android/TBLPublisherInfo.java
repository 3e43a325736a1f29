// Stand-in for the Taboola SDK's publisher info.
package com.taboola.android;

public class TBLPublisherInfo {
    public final String publisherName;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }
}
