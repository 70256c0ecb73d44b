package com.fenvirel.pelakyab.fragment;

// TODO [older-screens]
public class AboutFragment extends androidx.fragment.app.Fragment {
}
