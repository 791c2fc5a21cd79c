package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Picks one of six languages and opens that language's animal selector, which returns here on
 * back. "How to" opens the help page and finishes, as the help page's back starts a new selector.
 */
public class LanguageSelector extends Activity {

	Button de, en, es, fr, ro, zh, howTo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_selector);

		de = (Button) findViewById(R.id.de);
		de.setOnClickListener(openAnimalSelector("DE"));
		en = (Button) findViewById(R.id.en);
		en.setOnClickListener(openAnimalSelector("EN"));
		es = (Button) findViewById(R.id.es);
		es.setOnClickListener(openAnimalSelector("ES"));
		fr = (Button) findViewById(R.id.fr);
		fr.setOnClickListener(openAnimalSelector("FR"));
		ro = (Button) findViewById(R.id.ro);
		ro.setOnClickListener(openAnimalSelector("RO"));
		zh = (Button) findViewById(R.id.zh);
		zh.setOnClickListener(openAnimalSelector("ZH"));

		howTo = (Button) findViewById(R.id.howto);
		howTo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openHowTo = new Intent("vlad.lsc.HOWTO");
				startActivity(openHowTo);
				finish();
			}
		});
	}

	private View.OnClickListener openAnimalSelector(final String language) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector = new Intent("vlad.lsc.ANIMALSELECTOR" + language);
				startActivity(openAnimal_selector);
			}
		};
	}
}
