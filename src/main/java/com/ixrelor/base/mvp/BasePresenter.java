/*
 * Holds a presenter's screen and model, which attach sets together. detach clears only the screen,
 * so the model stays. create builds both by reflection from the generic superclass of a screen.
 */
package com.ixrelor.base.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the modular app's presenters. A screen declares its presenter and model as the first
 * two type arguments of its base class; the base creates both and joins them here, so the
 * presenter reaches its screen through {@link #view} and its data through {@link #model}.
 */
public abstract class BasePresenter<V, M> {

    protected V view;
    protected M model;

    public void attach(V view, M model) {
        this.view = view;
        this.model = model;
    }

    public void detach() {
        view = null;
    }

    /**
     * Creates the presenter and the model named by the screen's type arguments ({presenter,
     * model}; an entry stays null when its type is an interface or has no public no-argument
     * constructor) and attaches the screen to the presenter.
     */
    @SuppressWarnings("unchecked")
    public static Object[] create(Object screen) {
        Object[] pm = new Object[2];
        // Walks up from the screen's own class and stops at the first superclass that is written
        // with at least two type arguments. For LoginAct extends BaseAct<LoginPresenter,
        // LoginModel>, that is the first step.
        for (Class<?> c = screen.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (!(t instanceof ParameterizedType)) continue;
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (args.length < 2) continue;
            // Only the first two arguments are used, and an argument that is a type variable
            // rather than a class gives null.
            for (int i = 0; i < 2; i++) pm[i] = newInstance(args[i]);
            break;
        }
        // The presenter is attached only when the first object is a BasePresenter. A presenter of
        // any other type is created but not joined to the screen.
        if (pm[0] instanceof BasePresenter) ((BasePresenter<Object, Object>) pm[0]).attach(screen, pm[1]);
        return pm;
    }

    private static Object newInstance(Type type) {
        // A generic argument such as Foo<Bar> is built from its raw class Foo.
        if (type instanceof ParameterizedType) type = ((ParameterizedType) type).getRawType();
        if (!(type instanceof Class)) return null;
        try {
            return ((Class<?>) type).newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
