/*
 * Page that hands a local PDF to a viewer instead of showing a fragment. showInContentFrame copies
 * the file into the external cache dir, tracks the open, then opens the copy through PdfHelper.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.PdfHelper;

import java.io.File;
import java.io.IOException;

public class PdfPageItem extends BasePage {

	/**
	 * name and pdfPath are set only by the three-argument constructor and are not put into the
	 * page state.
	 */
	private String name;
	private String pdfPath;

	/**
	 * @param id
	 *            String Identifier des pages
	 * @param name
	 *            String Name des pages
	 * @param pdfPath
	 *            String Lokaler Pfad zum PDF (wird in showInContentFrame ausgelesen)
	 */
	public PdfPageItem(String id, String name, String pdfPath) {
		super(new Bundle());

		this.name = name;
		this.pdfPath = pdfPath;

		setPageId(id);
	}

	public PdfPageItem(Bundle bundle) {
		super(bundle);
	}

	@Override
	public String getDefaultCaption() {
		return name;
	}

	@Override
	public void showInContentFrame() {
		try {
			// The copy is named after the page, so a name of Map gives Map.pdf in the external
			// cache dir.
			File dest = new File(CoreUtils.getAppContext().getExternalCacheDir(), name + ".pdf");
			CoreUtils.copyFileChannel(new File(pdfPath), dest);

			// track pdf open
			AnalyticsTracker.getInstance().trackPath(ApiPath.PDF, dest.getName());

			PdfHelper.getInstance().openPdf(getPageActivity(), dest.getAbsolutePath());
		} catch (IOException e) {
			Log.e("PdfPageItem", "Konnte PDF " + getPageId() + " nicht bereitstellen");
			e.printStackTrace();
		}
	}

	@Override
	protected Fragment createFragment() {
		// No fragment, since showInContentFrame is overridden and builds none.
		return null;
	}

	@Override
	protected String getTrackingName() {
		return null;
	}
}
