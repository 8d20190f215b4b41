/*
 * Reads the page from a ListModule on each get() and rejects a null page with
 * NullPointerException.
 */
package de.elmenex.messeapp.core.di.module;

import dagger.internal.Factory;

import de.elmenex.messeapp.core.pages.BasePage;

public final class PageFactory implements Factory<BasePage> {
    private final ListModule module;

    @Override
    public BasePage get() {
        return providePage();
    }

    public PageFactory(ListModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * A ListModule built with a null page fails here, on the first listPresenter() call of its
     * ListComponent.
     */
    public BasePage providePage() {
        BasePage result = this.module.providePage();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<BasePage> create(ListModule module) {
        return new PageFactory(module);
    }
}
