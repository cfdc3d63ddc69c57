/*
 * Lists the four ways a module's reaction can be given, each tied to the lowercase string used in
 * the module's reaction field.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

public enum TMModuleReaction{
    ADD("add"),REPLACE("replace"),DELETE("delete"),NONE("none");

    private TMModuleReaction(String value){
        this.value = value;
    }
    private String value;

    public String getValue(){
        return value;
    }

    /**
     * Matching ignores case, so "Replace" gives REPLACE. Null or an unknown string gives NONE
     * instead of throwing as valueOf would.
     */
    public static TMModuleReaction getByValue(String value){
        TMModuleReaction result = NONE;
        if (value != null) {
            for (TMModuleReaction item : TMModuleReaction.values()) {
                if (item.value.equalsIgnoreCase(value)) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }
}
