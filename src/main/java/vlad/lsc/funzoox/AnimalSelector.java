package vlad.lsc.funzoox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

/**
 * Lists one language's animal screens, in ring order, as picture and key. The language is the
 * last two letters of the starting action (vlad.lsc.ANIMALSELECTORDE ... ZH). A tap starts
 * "vlad.lsc." + language + key and finishes; back finishes, showing the language selector again.
 */
public class AnimalSelector extends Activity {

	GridView animals;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.animal_selector);

		String action = getIntent().getAction();
		final String language = action.substring(action.length() - 2);
		final String[] keys = getResources().getStringArray(R.array.animal_keys);
		TypedArray pictures = getResources().obtainTypedArray(R.array.animal_pictures);
		List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < keys.length; i++) {
			Map<String, Object> entry = new HashMap<String, Object>();
			entry.put("picture", pictures.getResourceId(i, 0));
			entry.put("key", keys[i]);
			entries.add(entry);
		}
		pictures.recycle();

		animals = (GridView) findViewById(R.id.animals);
		animals.setAdapter(new SimpleAdapter(this, entries, R.layout.animal_entry,
				new String[] {"picture", "key"}, new int[] {R.id.picture, R.id.key}));
		animals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent openAnimal = new Intent("vlad.lsc." + language + keys[position]);
				startActivity(openAnimal);
				finish();
			}
		});
	}
}
