package com.ixmenix.inture_finally;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Marks one to-do entry as done or open again. The number after "###" switches between
 * R.drawable.rot (open) and R.drawable.gruen (done); the title, with its leading space on the first
 * entry, stays as stored. It sets no layout and closes as soon as onCreate finishes.
 */
public class zz_to_do_liste_gruen_oder_rot extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    ArrayList<String> datenAuslesen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int position = getIntent().getIntExtra("welcher_eintrag_to_do", 0);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        datenAuslesen = new ArrayList<String>();
        try {
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("to_do_liste", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        String[] eintrag = datenAuslesen.get(position).split("###");
        int farbe = Integer.parseInt(eintrag[1]) == R.drawable.gruen ? R.drawable.rot : R.drawable.gruen;
        datenAuslesen.set(position, eintrag[0] + "###" + farbe);

        try {
            sharedPreferences.edit().putString("to_do_liste", speichern_von_arrays.serialize(datenAuslesen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        finish();
    }
}
