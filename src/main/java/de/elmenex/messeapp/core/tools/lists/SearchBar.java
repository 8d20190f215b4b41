/*
 * Inflates a search box layout and inserts it into a list screen directly below the title view.
 * Each text change is trimmed, switches the cancel icon between search and clear, and is forwarded
 * to the SearchListener. The cancel icon clears the text, the hardware search key scrolls the list
 * to the top and shows the keyboard, and losing focus hides the keyboard. attachTo throws
 * DataLoadException if the target view lacks the list layout or the title. initialize throws it if
 * the search box lacks the text field or the cancel image.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.exception.DataLoadException;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class SearchBar
{
	Context context;
	SearchListener listener;
	View searchBarView;
	
	/**
	 * Inflated with a null parent, so layout params from the XML root are not applied at this
	 * point.
	 */
	public SearchBar(Context applicationContext, SearchListener listener)
	{
		this.context = applicationContext;
		this.listener = listener;
		
		//create ui
		String service = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater inflator = (LayoutInflater) this.context.getSystemService(service);
		this.searchBarView = inflator.inflate(LayoutIds.searchbox, null);
	}
	
	public void attachTo(View ziel) throws DataLoadException
	{
		LinearLayout listLayout = (LinearLayout)ziel.findViewById(ViewIds.list_layout);
		if (listLayout == null)
		{
			throw new DataLoadException("Missing list_layout. Cannot add searchbar.");
		}
		
		View title = ziel.findViewById(ViewIds.tvListTitle);
		if (title == null)
		{
			throw new DataLoadException("Missing list_title. Cannot add searchbar.");
		}
		
		// Example: a title at child index 0 puts the bar at index 1.
		int insertPosition = listLayout.indexOfChild(title) + 1;
		listLayout.addView(this.searchBarView, insertPosition);
	}

	public void initialize(final ListView ziel, final SimpleCursorAdapter adapter) throws DataLoadException
	{
		// Verlinkung mit UI
		final EditText text = (EditText)this.searchBarView.findViewById(ViewIds.editTextSearch);
		if (text == null)
			throw new DataLoadException("Cannot initialize searchbarUI. Searchbar did not contain editTextSearch.");
		text.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (v.getId() == ViewIds.editTextSearch)
				{
					if (!hasFocus)
			        {
						// Uses the constructor's context to reach the InputMethodManager and hides
						// the keyboard when the field loses focus.
						Context ctx = context;
						InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			        }
				}
			}
		});
			
		final ImageView imageViewCancel = (ImageView)this.searchBarView.findViewById(ViewIds.imageViewCancelSearch);
		if (imageViewCancel == null)
			throw new DataLoadException("Cannot initialize searchbarUI. Searchbar did not contain imageViewCancelSearch.");
		//Cancel-Aktion mit ImageView verlinken
		this.bindCancelClick(text, imageViewCancel);
		//TextWatcher binden
		this.bindTextWatcher(text, imageViewCancel, adapter);
		//Onkey binden
		this.bindKeyListener(text, ziel);
		
		// Cleared last, so the field does not start out focused after setup.
		text.clearFocus();
	}

	private void bindKeyListener(final EditText text, final ListView ziel)
	{
		text.setOnKeyListener(new View.OnKeyListener() 
		{
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean consumed = false; 
				// If the event is a key-down event on the "search" button
				if (keyCode == KeyEvent.KEYCODE_SEARCH)
				{
					// Only the key-down event of the search key is consumed; the matching key-up
					// returns false.
					if (event.getAction() == KeyEvent.ACTION_DOWN && text != null)
					{
						if (ziel != null)
						{
							//Listview an Anfang scrollen
							ziel.scrollTo(0, 0);
							ziel.setSelection(0);
						}
						
						//Fokus auf das Suchfeld setzen und Tastatur einblenden
						text.requestFocus();
						
						
						Context ctx = context;
						InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(text, 0);
						
						consumed = true;
					}
				}
				
				return consumed;
			}
		});
	}

	private void bindTextWatcher(
			final EditText text, 
			final ImageView imageViewCancel, 
			final SimpleCursorAdapter adapter)
	{
	    text.addTextChangedListener(new TextWatcher()
        {
            public void onTextChanged(CharSequence s, int start, int before, int count) {} 
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            public void afterTextChanged(Editable editablestr)
            {
                String searchTerm = editablestr.toString();
                if (searchTerm != null)
                    searchTerm = searchTerm.trim();
                
                if (imageViewCancel != null)
                {
                    // Blank text, as CoreUtils.isBlank judges it, shows the search icon; any other
                    // text shows the clear icon.
                    if (CoreUtils.isBlank(searchTerm))
                    {
                        imageViewCancel.setImageResource(DrawableIds.ic_action_search);
                    }
                    else
                    {
                        imageViewCancel.setImageResource(DrawableIds.ic_action_x);
                    }
                }
                
                // The adapter is used only for this null check; the listener is called only when
                // an adapter was given.
                if (adapter != null)
                {
                    listener.onSearchTextChanged(searchTerm);
                    text.requestFocus();
                }
            }
        });
	}

	private void bindCancelClick(final EditText text, final ImageView imageViewCancel)
	{
		imageViewCancel.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				// Setting empty text fires afterTextChanged, so the listener gets an empty string
				// and the icon switches back to search.
				text.setText("");
			}
		});
	}
}
