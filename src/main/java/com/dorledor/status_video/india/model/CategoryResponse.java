/*
 * Holds a Category list; the getter returns it as held, or null when it is never set.
 */
package com.dorledor.status_video.india.model;

import java.util.ArrayList;

public class CategoryResponse {
    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
