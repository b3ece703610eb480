/*
 * Carries descriptive text for one item, namely director, actor, genre, year, region, description,
 * cover and language, as eight private String fields. Seven of them have a getter and setter pair.
 * description has only a setter, so code outside the class can set it but not read it back. No
 * setter validates or converts its argument.
 */
package com.android.tutuerge.model;

public class PayInfo{

    private String director;
    private String actor;
    private String genre;
    /**
     * Year is held as text, so no numeric form is enforced.
     */
    private String year;
    private String region;
    private String description;
    private String cover;
    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
