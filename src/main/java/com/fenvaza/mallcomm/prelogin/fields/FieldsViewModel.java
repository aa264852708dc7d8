/*
 * Holds the current list of form fields and a map of the same fields keyed by name; a forever
 * observer set up in the constructor rebuilds the map whenever a new list is set.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.List;

public class FieldsViewModel {
    private MutableLiveData<List<Field>> fieldsList = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, Field>> fieldsMap = new MutableLiveData<>();

    public FieldsViewModel() {
        fieldsList.observeForever(fields -> onFieldsChanged(fields));
    }

    private void onFieldsChanged(List<Field> fields) {
        HashMap<String, Field> map = new HashMap<>();

        // A null list yields an empty map, and if two fields share a name the later one wins.
        if (fields != null) {
            for (Field field: fields) {
                map.put(field.getName(), field);
            }
        }

        fieldsMap.setValue(map);
    }

    public MutableLiveData<List<Field>> getFieldsList() {
        return fieldsList;
    }

    public MutableLiveData<HashMap<String, Field>> getFieldsMap() {
        return fieldsMap;
    }
}
