/*
 * Fills the person-by-function block of an exhibitor through PersonFunctionsPresenter: createQuery
 * builds list settings for one function name restricted to this exhibitor's id, and fillEntries
 * hands those settings to the host fragment's list helper, which creates the adapter inside the
 * given container.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.widget.LinearLayout;

import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class ExhibitorProductListPresenter extends PersonFunctionsPresenter {

    private Exhibitor exhibitor;
    private ExhibitorDetailFragment host;

    public ExhibitorProductListPresenter(Exhibitor exhibitor, LinearLayout root, ExhibitorDetailFragment host) {
        super(root);
        this.exhibitor = exhibitor;
        this.host = host;
    }

    @Override
    protected void fillEntries(ListSettings listSettings, LinearLayout container) {
        host.listHelper.createAdapter(listSettings, container, host);
    }

    @Override
    protected ListSettings createQuery(String functionItemName) {
        return ListQueries.exhibitorPersonsByFunction(this.exhibitor.getId(), functionItemName, null);
    }
}
