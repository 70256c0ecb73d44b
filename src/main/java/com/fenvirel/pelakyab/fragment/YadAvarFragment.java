package com.fenvirel.pelakyab.fragment;

/**
 * The reminder book under the name that MainPelak's back press loads after SabtKmFragment.
 */
public class YadAvarFragment extends ReminderBookFragment {
}
