/*
 * Fills a contacts insert intent with a name, an email, a work phone and a work fax, lets each
 * caller add the company and, for persons, the job title, then starts it for a result from the
 * fragment. If no app on the device handles the insert action, a long toast appears instead of the
 * contacts screen and no result arrives.
 */
package de.elmenex.messeapp.core.tools;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.person.Person;

/**
 * Opens the contacts app's insert screen, filled from an exhibitor or a person. The result comes
 * back to the fragment's onActivityResult under the given request code.
 */
public class ContactUtils {

	private ContactUtils() {
	}

	public static void saveExhibitorContact(Fragment fragment, Exhibitor exhibitor, int requestCode) {
		// The exhibitor name fills both the contact name and the company field.
		Intent intent = newInsertIntent(exhibitor.getName(), exhibitor.getEmail(), exhibitor.getPhone(), exhibitor.getFax());
		intent.putExtra(ContactsContract.Intents.Insert.COMPANY, exhibitor.getName());
		startForResult(fragment, intent, requestCode);
	}

	public static void savePersonContact(Fragment fragment, Person person, int requestCode) {
		Intent intent = newInsertIntent(person.getDisplayName(), person.getMail(), person.getPhone(), person.getFax());
		intent.putExtra(ContactsContract.Intents.Insert.COMPANY, person.getCompany());
		intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, person.getFunction());
		startForResult(fragment, intent, requestCode);
	}

	private static Intent newInsertIntent(String name, String email, String phone, String fax) {
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
		intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
		intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
		// The type extras label the two numbers, so the contacts app files the phone as a work
		// number and the fax as a work fax.
		intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
		intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, fax);
		intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
		return intent;
	}

	private static void startForResult(Fragment fragment, Intent intent, int requestCode) {
		try {
			fragment.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			// Reached when no activity matches the insert intent; the toast replaces the contacts
			// screen, so onActivityResult is not called for this request code.
			CoreUtils.showToastRes(StringResourceIds.msg_contact_error, Toast.LENGTH_LONG);
		}
	}
}
