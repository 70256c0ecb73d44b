/*
 * A Room DAO over YadavarServ. Reads map columns onto ReminderItem by alias, so Title lands in
 * time and lastServiceKm in description. New rows always start with active 1, and setActive
 * changes that flag by Id.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import model.ReminderItem;

/**
 * The service reminders of table YadavarServ, as the reminder screens and ReminderWork use them.
 */
@Dao
public interface PelakDao {
    /**
     * Returns LiveData, so Room runs the query again whenever YadavarServ changes and observers
     * receive the whole table.
     */
    @Query("SELECT Id AS id, yadavarDate AS date, Title AS time, lastServiceKm AS description FROM YadavarServ")
    LiveData<List<ReminderItem>> getAllReminders();

    /** Synchronous read for the worker: only the reminders not yet shown (active 1). */
    @Query("SELECT Id AS id, yadavarDate AS date, Title AS time, lastServiceKm AS description FROM YadavarServ WHERE active = 1")
    List<ReminderItem> getActiveReminders();

    /**
     * Returns the new row id. nextServiceKm, nextServiceMonth and random are stored but never read
     * back by the queries here.
     */
    @Query("INSERT INTO YadavarServ (Title, lastServiceKm, nextServiceKm, nextServiceMonth, yadavarDate, active, random) VALUES (:title, :lastServiceKm, :nextServiceKm, :nextServiceMonth, :yadavarDate, 1, :random)")
    long insertReminder(String title, String lastServiceKm, String nextServiceKm, String nextServiceMonth, String yadavarDate, String random);

    @Query("UPDATE YadavarServ SET active = :active WHERE Id = :id")
    void setActive(int id, int active);
}
