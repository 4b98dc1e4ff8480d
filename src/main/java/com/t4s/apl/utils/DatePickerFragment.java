/*
 * DialogFragment that builds a new DatePickerDialog each time the dialog is created, starting from
 * today's date and replacing each part that the arguments bundle supplies. Without setCallBack the
 * listener is null, and a chosen date reaches no one.
 */
package com.t4s.apl.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker dialog opening on the "year", "month" (zero-based) and "day" arguments, or on
 * today when they are absent. The chosen date goes to the listener given to setCallBack.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener ondateSet;

    public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
        ondateSet = ondate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Bundle args = getArguments();
        if (args != null) {
            // Each key falls back on its own: with only month 11 given, the dialog opens on
            // December of the current year, on today's day number.
            year = args.getInt("year", year);
            month = args.getInt("month", month);
            day = args.getInt("day", day);
        }
        return new DatePickerDialog(getActivity(), ondateSet, year, month, day);
    }
}
