/*
 * Imports or updates nonconformance (NC) codes in the ME system, one JSON record at a time,
 * through the NcCodeConfigurationService that MEServices creates for the record's site. find reads
 * an existing code by the handle derived from site and ncCode. update needs the configuration that
 * find returns, because it edits that object rather than building a new one, while create builds a
 * fresh configuration. Both create and update read the same JSON fields: category text, data type,
 * yes-flags, ';'-separated secondary codes and a max NC limit. Both finish by writing custom
 * fields through CustomDataWSClient, and both return null on success or an exception message on
 * failure.
 */
package com.almenix.mesnac.dataimport.client;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.util.ExceptionUtil;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.modular.core.meext.MEServices;
import com.sap.me.common.BasicStatusEnum;
import com.sap.me.common.ObjectAliasEnum;
import com.sap.me.common.ObjectReference;
import com.sap.me.nonconformance.NCCategory;
import com.sap.me.nonconformance.NcCodeConfiguration;
import com.sap.me.nonconformance.NcCodeConfigurationServiceInterface;
import com.sap.me.nonconformance.NcCodeFullConfiguration;
import com.sap.me.nonconformance.NcGroupMember;
import com.sap.me.nonconformance.NcSecondaryCode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NcCodeWSClient {
	
	/**
	 * Any exception, whether from service creation or from the read, is swallowed here. Null
	 * therefore comes back both on failure and whenever readNcCode itself returns null.
	 */
	public static NcCodeFullConfiguration find(JSONObject json) {
		NcCodeFullConfiguration configuration = null;
		try {
			String site = json.getString("site");
			String ncCode = json.getString("ncCode");
			
			String bo = HandleEnum.NC_CODE.getHandle(site, ncCode);
			NcCodeConfigurationServiceInterface service = (NcCodeConfigurationServiceInterface) MEServices.create("com.sap.me.nonconformance", "NcCodeConfigurationService", site);
			ObjectReference ref = new ObjectReference(bo);
			configuration = service.readNcCode(ref);
		} catch (Exception e) {
			
		}
		return configuration;
	}
	
	/**
	 * Builds a new NcCodeConfiguration from the JSON record and creates it. On failure it returns
	 * the text ExceptionUtil makes from the first exception, and no step after the failing one
	 * runs.
	 */
	public static String create(JSONObject json) {
		String message = null;
		try {
			String site = json.getString("site");
			String ncCode = json.getString("ncCode");
			// The handle derived from site and ncCode becomes the new object's ref and is reused
			// later as the target of the custom-field write.
			String bo = HandleEnum.NC_CODE.getHandle(site, ncCode);
			String category = json.getString("category");
			String dataType = json.getString("dataType");
			String description = json.getString("descZH");
			String closureRequired = json.getString("closureRequired");
			String canBePrimaryCode = json.getString("canBePrimaryCode");
			String autoClosePrimary = json.getString("autoClosePrimary");
			String autoCloseIncident = json.getString("autoCloseIncident");
			String secondaryRequireForClose = json.getString("secondaryRequireForClose");
			
			NcCodeConfiguration configuration = new NcCodeConfiguration();
			configuration.setRef(bo);
			configuration.setNcCode(ncCode);
			configuration.setDescription(description);
			configuration.setStatus(BasicStatusEnum.ENABLED);
			
			//不良代码关联不良组
			String ncGroup = json.getString("ncGroup");
			NcGroupMember ncGroupMember = new NcGroupMember();
			// A new code always gets exactly one group membership, for the group named in ncGroup.
			String ncGroupBo = HandleEnum.NC_GROUP.getHandle(site, ncGroup);
			ncGroupMember.setNcGroupRef(ncGroupBo);
			configuration.getNcGroupMemberList().add(ncGroupMember);
			
			//不良代码分类
			NCCategory ncCodeCategory = NCCategory.FAILURE;
			// The exact text after trim picks the category, and any other text falls back to
			// FAILURE. A missing category makes trim throw, which is reported through the returned
			// message.
			switch (category.trim()) {
				case "故障":
					ncCodeCategory = NCCategory.FAILURE;
					break;
				case "缺陷":
					ncCodeCategory = NCCategory.DEFECT;
					break;
				case "修复":
					ncCodeCategory = NCCategory.REPAIR;
					break;
				default:
					break;
			}
			configuration.setNcCategory(ncCodeCategory);
			
			//不良代码数据类型
			if (StringUtil.isBlank(dataType)) {
				dataType = "SIMPLE";
			} else {
				if ("SIMPLE".equals(dataType) || "简单".equals(dataType)) {
					dataType = "SIMPLE";
				}
			}
			String ncDataTypeRef = HandleEnum.DATA_TYPE.getHandle(site, "NC", dataType);
			configuration.setNcDataTypeRef(ncDataTypeRef);
			
			//关联不良 - 配置
			configuration.setClosureRequired("是".equals(closureRequired));
			configuration.setCanBePrimaryCode("是".equals(canBePrimaryCode));
			configuration.setAutoClosePrimary("是".equals(autoClosePrimary));
			configuration.setAutoCloseIncident("是".equals(autoCloseIncident));
			configuration.setSecondaryRequiredForClose("是".equals(secondaryRequireForClose));
			
			//关联不良 - 二级代码
			String secondaryCodes = json.getString("secondaryCode");
			// A blank secondaryCode leaves the secondary list unset. Otherwise each ';'-separated
			// code becomes one secondary entry: "A;B" yields refs for codes A and B, while "A"
			// alone takes the single-code branch.
			if (StringUtil.notBlank(secondaryCodes)) {
				List<NcSecondaryCode> ncSecondaryCodeList = new ArrayList<NcSecondaryCode>();
				
				//单个不良
				if (!secondaryCodes.contains(";")) {
					NcSecondaryCode ncSecondaryCode = new NcSecondaryCode();
					String ncCodeRef = HandleEnum.NC_CODE.getHandle(site, secondaryCodes);
					ncSecondaryCode.setNcCodeRef(ncCodeRef);
					
					ncSecondaryCodeList.add(ncSecondaryCode);
				}
				else {
					//多个不良
					String[] secondaryCodeArray = secondaryCodes.split(";");
					for (String code : secondaryCodeArray) {
						NcSecondaryCode ncSecondaryCode = new NcSecondaryCode();
						String ncCodeRef = HandleEnum.NC_CODE.getHandle(site, code);
						ncSecondaryCode.setNcCodeRef(ncCodeRef);
						
						ncSecondaryCodeList.add(ncSecondaryCode);
					}
				}
				
				configuration.setNcSecondaryCodeList(ncSecondaryCodeList);
			}
			
			//最大不良数
			String maxNcLimit = json.getString("maxNcLimit");
			// A blank limit defaults to 10. Non-numeric text makes the BigDecimal constructor
			// throw, which aborts before the service call.
			maxNcLimit = StringUtil.notBlank(maxNcLimit) ? maxNcLimit : "10";
			configuration.setMaxNcLimit(new BigDecimal(maxNcLimit));
			
			//创建不良
			NcCodeConfigurationServiceInterface service = (NcCodeConfigurationServiceInterface) MEServices.create("com.sap.me.nonconformance", "NcCodeConfigurationService", site);
			// Custom fields are written only after createNcCode returns normally, against the ref
			// set above.
			service.createNcCode(configuration);
			
			//自定义字段
			CustomDataWSClient.update(json, configuration.getRef(), ObjectAliasEnum.NC_CODE.value());
		} catch (Exception e) {
			message = ExceptionUtil.getExceptionMsg(e);
		}
		return message;
	}
	
	/**
	 * Applies the same JSON fields to the configuration read by find and writes it back with
	 * updateNcCode. The code and its ref are not changed, and the return contract matches create.
	 */
	public static String update(JSONObject json, NcCodeFullConfiguration ncCodeFullConfiguration) {
		String message = null;
		try {
			String site = json.getString("site");
			String category = json.getString("category");
			String dataType = json.getString("dataType");
			String description = json.getString("descZH");
			String closureRequired = json.getString("closureRequired");
			String canBePrimaryCode = json.getString("canBePrimaryCode");
			String autoClosePrimary = json.getString("autoClosePrimary");
			String autoCloseIncident = json.getString("autoCloseIncident");
			String secondaryRequireForClose = json.getString("secondaryRequireForClose");
			
			ncCodeFullConfiguration.setDescription(description);
			ncCodeFullConfiguration.setStatus(BasicStatusEnum.ENABLED);
			
			//更新不良组
			String ncGroup = json.getString("ncGroup");
			String ncGroupBo = HandleEnum.NC_GROUP.getHandle(site, ncGroup);
			// Group membership is only ever added, never removed. The named group's handle is
			// appended when no member already has it, and all existing memberships are kept.
			List<NcGroupMember> ncGroupMemberList = ncCodeFullConfiguration.getNcGroupMemberList();
			if (ncGroupMemberList != null && ncGroupMemberList.size() > 0) {
				boolean exists = false;
				for (NcGroupMember ncGroupMemberModel : ncGroupMemberList) {
					if (ncGroupBo.equals(ncGroupMemberModel.getNcGroupRef())) {
						exists = true;
						break;
					}
				}
				//不存在，则新增
				if (!exists) {
					NcGroupMember ncGroupMember = new NcGroupMember();
					ncGroupMember.setNcGroupRef(ncGroupBo);
					
					ncCodeFullConfiguration.getNcGroupMemberList().add(ncGroupMember);
				}
			} else {
				NcGroupMember ncGroupMember = new NcGroupMember();
				ncGroupMember.setNcGroupRef(ncGroupBo);
				ncCodeFullConfiguration.getNcGroupMemberList().add(ncGroupMember);
			}
			
			//不良代码分类
			NCCategory ncCodeCategory = NCCategory.FAILURE;
			// The mapping is the same as in create, so unmatched category text resets an existing
			// code to FAILURE rather than keeping its current category.
			switch (category.trim()) {
				case "故障":
					ncCodeCategory = NCCategory.FAILURE;
					break;
				case "缺陷":
					ncCodeCategory = NCCategory.DEFECT;
					break;
				case "修复":
					ncCodeCategory = NCCategory.REPAIR;
					break;
				default:
					break;
			}
			ncCodeFullConfiguration.setNcCategory(ncCodeCategory);
			
			//不良代码数据类型
			if (StringUtil.isBlank(dataType)) {
				dataType = "SIMPLE";
			} else {
				if ("SIMPLE".equals(dataType) || "简单".equals(dataType)) {
					dataType = "SIMPLE";
				}
			}
			String ncDataTypeRef = HandleEnum.DATA_TYPE.getHandle(site, "NC", dataType);
			ncCodeFullConfiguration.setNcDataTypeRef(ncDataTypeRef);
			
			//关联不良 - 配置
			ncCodeFullConfiguration.setClosureRequired("是".equals(closureRequired));
			ncCodeFullConfiguration.setCanBePrimaryCode("是".equals(canBePrimaryCode));
			ncCodeFullConfiguration.setAutoClosePrimary("是".equals(autoClosePrimary));
			ncCodeFullConfiguration.setAutoCloseIncident("是".equals(autoCloseIncident));
			ncCodeFullConfiguration.setSecondaryRequiredForClose("是".equals(secondaryRequireForClose));
			
			//关联不良 - 二级代码
			String secondaryCodes = json.getString("secondaryCode");
			// Unlike the group list, a non-blank secondaryCode replaces the whole secondary list,
			// while a blank one keeps the existing list.
			if (StringUtil.notBlank(secondaryCodes)) {
				List<NcSecondaryCode> ncSecondaryCodeList = new ArrayList<NcSecondaryCode>();
				
				//单个不良
				if (!secondaryCodes.contains(";")) {
					NcSecondaryCode ncSecondaryCode = new NcSecondaryCode();
					String ncCodeRef = HandleEnum.NC_CODE.getHandle(site, secondaryCodes);
					ncSecondaryCode.setNcCodeRef(ncCodeRef);
					
					ncSecondaryCodeList.add(ncSecondaryCode);
				}
				else {
					//多个不良
					String[] secondaryCodeArray = secondaryCodes.split(";");
					for (String code : secondaryCodeArray) {
						NcSecondaryCode ncSecondaryCode = new NcSecondaryCode();
						String ncCodeRef = HandleEnum.NC_CODE.getHandle(site, code);
						ncSecondaryCode.setNcCodeRef(ncCodeRef);
						
						ncSecondaryCodeList.add(ncSecondaryCode);
					}
				}
				
				ncCodeFullConfiguration.setNcSecondaryCodeList(ncSecondaryCodeList);
			}
			
			//最大不良数
			String maxNcLimit = json.getString("maxNcLimit");
			// A blank limit resets the stored value to 10 instead of keeping the value read by
			// find.
			maxNcLimit = StringUtil.notBlank(maxNcLimit) ? maxNcLimit : "10";
			ncCodeFullConfiguration.setMaxNcLimit(new BigDecimal(maxNcLimit));
			
			//更新不良
			NcCodeConfigurationServiceInterface service = (NcCodeConfigurationServiceInterface) MEServices.create("com.sap.me.nonconformance", "NcCodeConfigurationService", site);
			service.updateNcCode(ncCodeFullConfiguration);
			
			//自定义字段
			CustomDataWSClient.update(json, ncCodeFullConfiguration.getRef(), ObjectAliasEnum.NC_CODE.value());
		} catch (Exception e) {
			message = ExceptionUtil.getExceptionMsg(e);
		}
		return message;
	}
	
}
