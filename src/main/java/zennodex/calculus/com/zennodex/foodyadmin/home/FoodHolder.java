/*
 * Pairs a key of a ResponseModel subtype with a value held as a plain Object, so callers must cast
 * the result of getValueList() themselves.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import zennodex.calculus.com.zennodex.model.ResponseModel;

class FoodHolder<E extends ResponseModel> {
    private E keyObject;
    private Object valueList;

    public E getKeyObject() {
        return keyObject;
    }

    public void setKeyObject(E keyObject) {
        this.keyObject = keyObject;
    }

    public Object getValueList() {
        return valueList;
    }

    public void setValueList(Object valueList) {
        this.valueList = valueList;
    }
}
