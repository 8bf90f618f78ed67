/*
 * Plain data holder for one favorite, with title, level and description strings and getters and
 * setters, used to move rows between FavTable and the favorites list.
 */
package com.example.kwabena_danquah.projectbag.Database;

public class Favorite {

    private String Fav_Title;
    private String Fav_Description;
    private String Fav_Level;

    public Favorite(){
    }

    /**
     * Arguments arrive as title, level, description, the order in which Database reads its
     * columns; the fields are assigned in a different order, but each one gets its matching
     * argument.
     */
    public Favorite(String title, String level, String description) {
        Fav_Title = title;
        Fav_Description = description;
        this.Fav_Level = level;
    }

    public String getFav_Title() {
        return Fav_Title;
    }

    public void setFav_Title(String title) {
        Fav_Title = title;
    }

    public String getFav_Description() {
        return Fav_Description;
    }

    public void setFav_Description(String description) {
        Fav_Description = description;
    }

    public String getFav_Level() {
        return Fav_Level;
    }

    public void setFav_Level(String level) {
        this.Fav_Level = level;
    }

}
