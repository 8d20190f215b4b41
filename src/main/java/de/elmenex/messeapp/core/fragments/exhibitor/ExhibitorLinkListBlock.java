/*
 * Link-list section of the exhibitor page: an ExhibitorListBlock captioned with the pr_links
 * string resource, whose rows and visibility come from the ListSettings it receives.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class ExhibitorLinkListBlock extends ExhibitorListBlock {
    public ExhibitorLinkListBlock(Fragment fragment, Exhibitor exhibitor, LinearLayout container, ListSettings listSource) {
        super(fragment, exhibitor, container, listSource, CoreUtils.getResString(StringResourceIds.pr_links));
    }
}
