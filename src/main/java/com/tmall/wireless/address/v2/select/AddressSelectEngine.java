/*
 * Builds the address list offered for selection. parse concatenates every provider's components in
 * list order, marks the selected address through a StateDecorator, then applies the optional
 * caller decorator. It caches the result for getOutput. Providers and the decorator only take
 * effect if they are set before parse runs.
 */
package com.tmall.wireless.address.v2.select;

import com.tmall.wireless.address.v2.base.component.Component;
import com.tmall.wireless.address.v2.decorator.Decorator;
import com.tmall.wireless.address.v2.select.provider.Provider;

import java.util.ArrayList;
import java.util.List;

/**
 * Address Select Engine
 */
public class AddressSelectEngine {

    private List<Provider> providers = new ArrayList<Provider>();
    private StateDecorator stateDecorator;
    private Decorator<Component> decorator;
    private List<Component> output;

    public AddressSelectEngine(String selectedAddressId) {
        this.stateDecorator = new StateDecorator(null,selectedAddressId);
    }

    public List<Component> parse() {
        List<Component> out;
        if (decorator == null) {
            // merge returns null when there are no providers and an empty list when all of them
            // return nothing; StateDecorator turns both into null, so the outer decorator and
            // callers must accept null.
            out = stateDecorator.decor(merge());
        } else {
            out = decorator.decor(stateDecorator.decor(merge()));
        }
        // Cached so the presenter can re-render and search the same component objects without
        // running the providers again.
        this.output = out;
        return out;
    }

    private List<Component> merge(){
        List<Component> data = null;
        if (providers != null && providers.size() > 0) {
            data = new ArrayList<Component>();
            for (Provider provider : providers) {
                List<Component> components = provider.provide();
                if(components!=null && components.size()>0) {
                    data.addAll(components);
                }
            }
        }
        return data;
    }

    public void setProviders(List<Provider> providers) {
        this.providers.clear();
        if(providers!=null && providers.size()>0) {
            this.providers.addAll(providers);
        }
    }

    public List<Component> getOutput() {
        return output;
    }

    public void addProviders(List<Provider> providers) {
        this.providers.addAll(providers);
    }

    public void clearProviders(){
        this.providers.clear();
    }

    public void setDecorator(Decorator<Component> decorator) {
        this.decorator = decorator;
    }
}
