package app.theme;

import i1.StaticCompositionLocal;

import app.di.provider.DefaultProviderLambda;

public abstract class ThemeDefaults {

    public static final StaticCompositionLocal defaultValues;

    static {
        // Built once at class load from DefaultProviderLambda(23).
        defaultValues = new StaticCompositionLocal(new DefaultProviderLambda(23));
    }
}
