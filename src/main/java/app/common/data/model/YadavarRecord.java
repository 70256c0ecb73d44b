/*
 * Plain holder filled by the reminder services; results starts as an empty list, so callers can
 * test its size.
 */
package app.common.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of YadavarServ that the older reminder services select (Id, Title, lastServiceKm,
 * nextServiceKm, nextServiceMonth, yadavarDate): empty when no row matched.
 */
public class YadavarRecord {
    public String id;
    public String lastServiceKm;
    /** The selected columns' values, in the order of the SELECT. */
    public List<String> results = new ArrayList<String>();
}
