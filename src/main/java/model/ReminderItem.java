/*
 * PelakDao_Impl fills these fields from the query aliases, all as strings, including the numeric
 * Id.
 */
package model;

/**
 * One service reminder of table YadavarServ: id (Id), date (yadavarDate, Persian "y/m/d"), time
 * (Title, the service that is due) and description (lastServiceKm).
 */
public class ReminderItem {
    public String id;
    public String date;
    public String time;
    public String description;
}
