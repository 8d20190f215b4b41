/*
 * Maps a location to the Location table, with its name as its one id part, and carries an action
 * made of a type and one packed parameter string. getActionTarget and getActionParams both parse
 * that string again on each call. They split it at the pipe character into a target followed by
 * name=value pairs.
 */
package de.elmenex.messeapp.core.ormlite.event;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.tools.LinkType;
import de.elmenex.module.android.database.TableEntity;

import java.util.HashMap;
import java.util.Map;

@DatabaseTable(
        daoClass = LocationDao.class,
        tableName = "Location"
)
public class Location extends TableEntity {

    public static final String NAME_FIELD_NAME = "name";
    public static final String ACTION_TYPE_FIELD_NAME = "actionType";
    public static final String ACTION_PARAMS_FIELD_NAME = "actionParams";

    private static final long serialVersionUID = -7007242457029401770L;

    @DatabaseField(columnName = NAME_FIELD_NAME)
    private String name;

    @DatabaseField(columnName = ACTION_TYPE_FIELD_NAME)
    private LinkType actionType;

    @DatabaseField(columnName = ACTION_PARAMS_FIELD_NAME)
    private String actionParams;

    public Location() {
        super(1);
    }

    // Field setters / getters

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // The name is also the id, so renaming a location gives it a different id.
        updateId(0, name);
    }

    public LinkType getActionType() {
        return actionType;
    }

    public void setActionType(LinkType actionType) {
        this.actionType = actionType;
    }

    public Map<String, String> getActionParams() {
        if (actionParams == null) {
            return null;
        }

        // A new map is built on each call, so changes to it are not written back; a null string
        // gives null rather than an empty map.
        Map<String, String> actionParamsMap = new HashMap<>();

        // "{action_target}|{param_name}={param_value}|...|{param_name}={param_value}"
        String[] actionParamsArray = actionParams.split("\\|");

        // The loop starts at index 1, so the target segment is skipped and never enters the map.
        for (int i = 1, length = actionParamsArray.length; i < length; ++i) {
            // "{param_name}={param_value}"
            String paramNameAndValue = actionParamsArray[i];
            String[] paramNameAndValueArray = paramNameAndValue.split("=");

            // Segments that do not split into exactly two parts are dropped: a=1 is kept, while a,
            // a=1=2 and a= are skipped, because split removes the trailing empty part. A repeated
            // name keeps its last value.
            if (paramNameAndValueArray.length == 2) {
                actionParamsMap.put(paramNameAndValueArray[0], paramNameAndValueArray[1]);
            }
        }

        return actionParamsMap;
    }

    public String getActionTarget() {
        // The target is the text before the first pipe, or the whole string when it has none.
        return (actionParams == null) ? null : actionParams.split("\\|")[0];
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }

}
