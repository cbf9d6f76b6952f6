/*
 * Holds the five strings of one search result, set once in the constructor and read through
 * getters. PlayerActivity shows the title and artist and plays trackUrl.
 */
package com.example.letras.models;

import java.io.Serializable;

/**
 * A track from the search API. Serializable so that it travels in an Intent.
 */
public class TrackOnline implements Serializable {

    /**
     * Every field is a String, so Java serialization of the whole object needs nothing more. Nulls
     * are stored as given.
     */
    String trackId, trackTitle, trackUrl, trackImg, artistName;

    public TrackOnline(String trackId, String trackTitle, String trackUrl, String trackImg, String artistName) {
        this.trackId = trackId;
        this.trackTitle = trackTitle;
        this.trackUrl = trackUrl;
        this.trackImg = trackImg;
        this.artistName = artistName;
    }

    public String getTrackTitle() { return trackTitle; }
    public String getTrackUrl() { return trackUrl; }
    public String getTrackImg() { return trackImg; }
    public String getArtistName() { return artistName; }
}
