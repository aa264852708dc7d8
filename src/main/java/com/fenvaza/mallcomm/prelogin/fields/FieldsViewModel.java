package com.fenvaza.mallcomm.prelogin.fields;

import androidx.lifecycle.n;

import java.util.HashMap;
import java.util.List;

public class FieldsViewModel {
    private n<List<Field>> fieldsList = new n<>();
    private n<HashMap<String, Field>> fieldsMap = new n<>();

    public FieldsViewModel() {
        fieldsList.i(fields -> onFieldsChanged(fields));
    }

    /**
     * The name lookup is rebuilt from scratch. A null list gives an empty map, and when two fields
     * share a name the later one wins.
     */
    private void onFieldsChanged(List<Field> fields) {
        HashMap<String, Field> map = new HashMap<>();

        if (fields != null) {
            for (Field field: fields) {
                map.put(field.getName(), field);
            }
        }

        fieldsMap.o(map);
    }

    public n<List<Field>> getFieldsList() {
        return fieldsList;
    }

    public n<HashMap<String, Field>> getFieldsMap() {
        return fieldsMap;
    }
}
