/*
 * Event and subevent ids linked to a person under one person function; sets drop duplicate ids.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import java.util.HashSet;
import java.util.Set;

public class PersonFunctionGroups {

    public Set<String> subeventIds = new HashSet<>();
    public Set<String> eventIds = new HashSet<>();

}
