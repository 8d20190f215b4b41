/*
 * Product list block of an exhibitor that passes host, exhibitor, root and list settings straight
 * to ExhibitorListBlock, adding only the localized products string as the last argument.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class ExhibitorProductsPresenter extends ExhibitorListBlock {
    public ExhibitorProductsPresenter(Fragment host, Exhibitor exhibitor, LinearLayout root, ListSettings settings) {
        super(host, exhibitor, root, settings, CoreUtils.getResString(StringResourceIds.pr_products));
    }
}
