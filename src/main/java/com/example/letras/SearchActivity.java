/*
 * A static holder whose entries are typed Object, so readers cast them to TrackOnline.
 */
package com.example.letras;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the shared list of search results (TrackOnline items) that HomeFragment fills and
 * PlayerActivity steps through.
 */
public class SearchActivity {

    public static List<Object> listSearch = new ArrayList<>();
}
