/*
 * Holds one idea's six text fields as getList parses them from the server's JSON, for the adapter
 * to show, with a getter and setter for each field and no checks on the values.
 */
package com.example.kwabena_danquah.projectbag.Ideas_Activity;

/**
 * Fields stay null until set; getList sets all six on every entry or throws, so a parsed item
 * never lacks one of them.
 */
public class IdeasList_room {

    private String Title;
    private String Level;
    private  String Description;
    private String Email;
    private String PhoneNumber;
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getLevel()
    {
        return Level;
    }

    public void setLevel(String level)
    {
        Level = level;
    }

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    public String getDescription()
    {
        return Description;
    }

    public void setDescription(String description)
    {
        Description = description;
    }
}
