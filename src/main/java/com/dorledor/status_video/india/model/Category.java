/*
 * Holds a category's name and image as plain mutable fields, both null until their setters are
 * called.
 */
package com.dorledor.status_video.india.model;

public class Category {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
