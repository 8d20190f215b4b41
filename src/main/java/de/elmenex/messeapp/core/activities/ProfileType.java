package de.elmenex.messeapp.core.activities;

/**
 * Diese Klasse enthält die verschiedenen Profilarten
 *
 */
public enum ProfileType {
    /**
     * Only MATCH is handled by UserProfileActivity. Other values open no page there.
     */
    OVERVIEW, MATCH, VMP
}
