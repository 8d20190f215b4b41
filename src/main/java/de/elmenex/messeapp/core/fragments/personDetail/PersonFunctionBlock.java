/*
 * Shows a person's function in a block that is inflated into the parent at construction. bind()
 * hides the block for a blank function and otherwise shows it with the text; setFunction stores a
 * new value and rebinds at once.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class PersonFunctionBlock {

    private final LinearLayout blockView;
    private TextView functionView;
    private String function;

    public PersonFunctionBlock(String function, LinearLayout parent) {
        this.function = function;

        LayoutInflater inflater = CoreUtils.getLayoutInflater();
        blockView = (LinearLayout) inflater.inflate(LayoutIds.person_detail_block_function, parent, false);
        parent.addView(blockView);
    }

    public View getView() {
        return blockView;
    }

    public void bind() {
        // The block is added to the parent even when the function is blank, so visibility is the
        // only way it disappears.
        if(CoreUtils.isBlank(function)) {
            blockView.setVisibility(View.GONE);
        }
        else {
            blockView.setVisibility(View.VISIBLE);

            functionView = (TextView) blockView.findViewById(ViewIds.tvDetailFunction);
            functionView.setText(function);
        }
    }

    public void setFunction(String function) {
        this.function = function;
        bind();
    }
}
