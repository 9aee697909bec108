package com.vallano.pslunofficial;

// One cell of the leaderboard: the player's name, his score and his Facebook id
public class GridItem {
    private String title;
    private String location;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
