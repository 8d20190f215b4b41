package de.elmenex.messeapp.core.tools.lists;

import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.elmenex.messeapp.core.MessageId;

@RunWith(RobolectricTestRunner.class)
public class ListSettingsTest {

    /**
     * ListQueries sets the row click as a MessageId; ClickManager dispatches it by matching the
     * string that comes back from the page state against the lookup keys.
     */
    @Test
    public void clickMethodIdComesBackFromThePageStateAsItsLookupKey() {
        ListSettings settings = new ListSettings();
        settings.setOnClickMethodId(MessageId.MID_SHOW_SUBEVENT_LIST_BY_CATEGORY);

        String stored = new ListSettings(settings.getBundle()).getOnClickMethodId();

        assertTrue(MessageId.MID_SHOW_SUBEVENT_LIST_BY_CATEGORY.matches(stored));
    }
}
