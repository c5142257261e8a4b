/*
 * MyBatis-Plus mapper for MasterImportLog records that inherits BaseMapper's generic CRUD
 * operations and adds no methods of its own.
 */
package com.almenix.mesnac.dataimport.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.almenix.mesnac.dataimport.model.MasterImportLog;

import org.springframework.stereotype.Repository;

@Repository
public interface MasterImportLogMapper extends BaseMapper<MasterImportLog> {

}
