package com.almenix.mesnac.dataimport.service;

/**
 * Declares no methods, so it only names a service type.
 */
public interface MasterDataImportService {

}
