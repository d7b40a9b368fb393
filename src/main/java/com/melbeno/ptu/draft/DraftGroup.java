/*
 * Groups a primary draft, a list of layer drafts and a secondary draft, storing each reference as
 * given, without copying or null checks.
 */
package com.melbeno.ptu.draft;

import java.util.List;

public class DraftGroup {

    private Draft primary;
    private List<Draft> layers;
    private Draft secondary;

    public DraftGroup(Draft primary, List<Draft> layers, Draft secondary) {
        this.primary = primary;
        this.layers = layers;
        this.secondary = secondary;
    }

    public Draft getPrimary() {
        return primary;
    }

    public List<Draft> getLayers() {
        return layers;
    }

    public Draft getSecondary() {
        return secondary;
    }

    public void setPrimary(Draft primary) {
        this.primary = primary;
    }

    public void setLayers(List<Draft> layers) {
        this.layers = layers;
    }

    public void setSecondary(Draft secondary) {
        this.secondary = secondary;
    }
}
