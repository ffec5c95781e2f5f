// Stand-in for the world-clock app's city picker (com.sec.android.app.clockpackage, outside this app; a globe
// there, a plain list here), which the world-clock settings start with "where" and "homezone": it lists the
// app's cities, whose unique ids are their places in the city list this app keeps of them (R.array.Cities),
// and hands the one tapped back as the broadcast "dualclock.add_city" with its "uniqueid", the "homezone" slot
// and the "where" it was started with, then closes.
package com.sec.android.app.clockpackage.worldclock.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.samsung.android.app.clockpack.R;

public class WorldclockGlobeMain extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView cities = new ListView(this);
        cities.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.Cities)));
        cities.setOnItemClickListener((parent, view, position, id) -> {
            sendBroadcast(new Intent("dualclock.add_city")
                    .putExtra("uniqueid", position)
                    .putExtra("homezone", getIntent().getIntExtra("homezone", -1))
                    .putExtra("where", getIntent().getStringExtra("where")));
            finish();
        });
        setContentView(cities);
    }
}
