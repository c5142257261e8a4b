/*
 * Reads, creates and updates work centers through the work center configuration service for the
 * site in the JSON "site" field. insert builds a new configuration from the JSON fields: it maps
 * category and type text to enums, adds translations, adds at most one member and sets the release
 * and ERP flags. update instead adds the member and flags to a configuration obtained from find.
 * After a successful service call, both pass the same work center key to CustomDataWSClient.update
 * and return null, or return a message on failure. isExistWorkCenter wraps find to check that a
 * work center member exists before it is referenced.
 */
package com.almenix.mesnac.dataimport.client;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.dataimport.util.AppUtil;
import com.almenix.modular.core.meext.MEServices;
import com.sap.me.common.BasicStatusEnum;
import com.sap.me.common.ObjectAliasEnum;
import com.sap.me.common.ObjectReference;
import com.sap.me.plant.WorkCenterCategory;
import com.sap.me.plant.WorkCenterConfiguration;
import com.sap.me.plant.WorkCenterConfigurationServiceInterface;
import com.sap.me.plant.WorkCenterFullConfiguration;
import com.sap.me.plant.WorkCenterMember;
import com.sap.me.plant.WorkCenterTranslation;
import com.sap.me.plant.WorkCenterType;

import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigDecimal;
import java.util.List;

public class WorkCenterWSClient {

	// find work center from ME, null if it cannot be read
	public static WorkCenterFullConfiguration find(JSONObject data) {
		try {
			// site is read with a cast and the other fields with getString; a missing workCenter
			// makes trim throw, which the catch turns into null.
			String site = (String) data.get("site");
			String workCenter = data.getString("workCenter");
			ObjectReference request = new ObjectReference();
			request.setRef("WorkCenterBO:" + site + "," + workCenter.trim());
			WorkCenterConfigurationServiceInterface workCenterConfigurationService = (WorkCenterConfigurationServiceInterface) MEServices
					.create("com.sap.me.plant", "WorkCenterConfigurationService", site);

			// null covers both a work center that cannot be read and any other service failure, so
			// callers cannot tell the two apart.
			return workCenterConfigurationService.readWorkCenter(request);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// create work center configuration in ME
	public static String insert(JSONObject data) {
		try {
			String site = (String) data.get("site");
			WorkCenterConfiguration request = new WorkCenterConfiguration();
			request.setWorkCenter(data.getString("workCenter").trim());
			String status = data.getString("status");
			// Only this escaped literal disables the work center; any other status, including a
			// missing one, enables it.
			if ("\u5df2\u7981\u7528".equalsIgnoreCase(status)) {
				request.setStatus(BasicStatusEnum.DISABLED);
			} else {
				request.setStatus(BasicStatusEnum.ENABLED);
			}
			String wcCategory = data.getString("wcCategory");
			// Each branch accepts either an escaped literal or the English enum name, ignoring
			// case; for example "line_group" gives LINE_GROUP. BUILDING is reachable only through
			// its literal, and null or unmatched text falls through to NONE.
			if ((wcCategory != null && wcCategory.equalsIgnoreCase("\u751f\u4ea7\u7ebf"))
					|| (wcCategory != null && wcCategory.equalsIgnoreCase("LINE"))) {
				request.setWorkCenterCategory(WorkCenterCategory.LINE);
			} else if ((wcCategory != null && wcCategory.equalsIgnoreCase("\u751f\u4ea7\u7ebf\u7ec4"))
					|| (wcCategory != null && wcCategory.equalsIgnoreCase("LINE_GROUP"))) {
				request.setWorkCenterCategory(WorkCenterCategory.LINE_GROUP);
			} else if ((wcCategory != null && wcCategory.equalsIgnoreCase("\u5355\u5143"))
					|| (wcCategory != null && wcCategory.equalsIgnoreCase("CELL"))) {
				request.setWorkCenterCategory(WorkCenterCategory.CELL);
			} else if ((wcCategory != null && wcCategory.equalsIgnoreCase("\u5355\u5143\u7ec4"))
					|| (wcCategory != null && wcCategory.equalsIgnoreCase("CELL_GROUP"))) {
				request.setWorkCenterCategory(WorkCenterCategory.CELL_GROUP);
			} else if ((wcCategory != null && wcCategory.equalsIgnoreCase("\u5efa\u7b51\u7269"))) {
				request.setWorkCenterCategory(WorkCenterCategory.BUILDING);
			} else {
				request.setWorkCenterCategory(WorkCenterCategory.NONE);
			}

			// Type follows the same matching as category; null or unmatched text gives
			// RECORD_CONTROL.
			String wcType = data.getString("wcType");
			if ((wcType != null && wcType.equalsIgnoreCase("\u751f\u4ea7"))
					|| (wcType != null && wcType.equalsIgnoreCase("FABRICATION"))) {
				request.setWorkCenterType(WorkCenterType.FABRICATION);
			} else if ((wcType != null && wcType.equalsIgnoreCase("\u88c5\u914d"))
					|| (wcType != null && wcType.equalsIgnoreCase("ASSEMBLY"))) {
				request.setWorkCenterType(WorkCenterType.ASSEMBLY);
			} else if ((wcType != null && wcType.equalsIgnoreCase("\u642c\u8fd0"))
					|| (wcType != null && wcType.equalsIgnoreCase("SHIPPING"))) {
				request.setWorkCenterType(WorkCenterType.SHIPPING);
			} else if ((wcType != null && wcType.equalsIgnoreCase("\u8c03\u5ea6"))
					|| (wcType != null && wcType.equalsIgnoreCase("DISPATCH"))) {
				request.setWorkCenterType(WorkCenterType.DISPATCH);
			} else {
				request.setWorkCenterType(WorkCenterType.RECORD_CONTROL);
			}

			String descriptionZH = data.getString("descriptionZH");
			// A translation is added only for a non-empty description, so a work center can end up
			// with zero, one or two locales.
			if (StringUtil.notEmpty(descriptionZH)) {
				WorkCenterTranslation translation = new WorkCenterTranslation();
				translation.setLocale("zh");
				translation.setDescription(descriptionZH);
				request.getWorkCenterTranslationList().add(translation);
			}
			String descriptionEN = data.getString("descriptionEN");
			if (StringUtil.notEmpty(descriptionEN)) {
				WorkCenterTranslation translation = new WorkCenterTranslation();
				translation.setLocale("en");
				translation.setDescription(descriptionEN);
				request.getWorkCenterTranslationList().add(translation);
			}

			// members are only added when both member and member type are given
			String memberSeq = data.getString("memberSeq");
			String memberType = data.getString("memberType");
			String memberGBO = data.getString("memberGBO");
			if (AppUtil.isNotNull(memberGBO) && AppUtil.isNotNull(memberType)) {
				List<WorkCenterMember> members = request.getWorkCenterMemberList();
				boolean exist = false;
				for (WorkCenterMember member : members) {
					if (memberGBO.equalsIgnoreCase(member.getResourceRef())) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					WorkCenterMember newMember = new WorkCenterMember();
					// new BigDecimal throws for a missing or non-numeric memberSeq; for example
					// "10" gives 10, while "abc" fails and the catch returns the error before
					// anything is created.
					newMember.setSequence(new BigDecimal(memberSeq));

					// Only this escaped literal marks a resource member. Any other type is treated
					// as a work center member, which must already exist, or the method returns an
					// error without creating anything.
					if ("\u8d44\u6e90".equalsIgnoreCase(memberType)) {
						newMember.setResourceRef("ResourceBO:" + site + "," + memberGBO.trim());
					} else {
						if (!isExistWorkCenter(site, memberGBO)) {
							return "WebService error\uff01WorkCenterBO:" + memberGBO + " not exist";
						}
						newMember.setWorkCenterRef("WorkCenterBO:" + site + "," + memberGBO.trim());
					}

					members.add(newMember);
					request.setWorkCenterMemberList(members);
				}
			}

			String releaseTo = data.getString("releaseTo");
			// releaseTo can only switch canBeReleasedTo on; a value other than the escaped literal
			// leaves the flag at its default.
			if (AppUtil.isNotNull(releaseTo) && "\u662f".equalsIgnoreCase(releaseTo)) {
				request.setCanBeReleasedTo(true);

			}

			String isERPWC = data.getString("isERPWC");
			// Any value that AppUtil.isNotNull accepts marks an ERP work center, whatever its
			// content. The ERP name is copied from "ERPWC" as given, even when that field is
			// absent.
			if (AppUtil.isNotNull(isERPWC)) {
				String ERPWC = data.getString("ERPWC");
				request.setErpWorkCenter(true);
				request.setErpWorkCenterName(ERPWC);
			}

			WorkCenterConfigurationServiceInterface workCenterConfigurationService = (WorkCenterConfigurationServiceInterface) MEServices
					.create("com.sap.me.plant", "WorkCenterConfigurationService", site);
			// The work center is created first, so the custom data update below refers to a record
			// that exists.
			workCenterConfigurationService.createWorkCenter(request);

			String ref = "WorkCenterBO:" + site + "," + data.getString("workCenter").trim();
			// The key uses the trimmed work center name, matching the name set on the request.
			CustomDataWSClient.update(data, ref, ObjectAliasEnum.WORK_CENTER.value());

			return null;
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof UndeclaredThrowableException) {
				return ((UndeclaredThrowableException) e).getUndeclaredThrowable().getMessage();
			}
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}

	// update work center configuration in ME
	public static String update(JSONObject data, WorkCenterFullConfiguration request) {
		try {
			String site = (String) data.get("site");
			String member = data.getString("memberGBO");
			String memberSeq = data.getString("memberSeq");
			String memberType = data.getString("memberType");
			if (AppUtil.isNotNull(member) && AppUtil.isNotNull(memberType)) {
				if ("\u8d44\u6e90".equalsIgnoreCase(memberType)) {
					// Unlike insert, the member name is used untrimmed here, so
					// "ResourceBO:1000,R1" is built from site "1000" and member "R1".
					String resourceBo = "ResourceBO:" + site + "," + member;

					boolean exist = false;
					List<WorkCenterMember> members = request.getWorkCenterMemberList();
					for (WorkCenterMember memberModel : members) {
						// Case-insensitive matching against existing refs keeps the member from
						// being added twice, and the sequence of a member already present is not
						// changed.
						if (resourceBo.equalsIgnoreCase(memberModel.getResourceRef())) {
							exist = true;
							break;
						}
					}

					if (!exist) {
						WorkCenterMember newMember = new WorkCenterMember();
						newMember.setSequence(new BigDecimal(memberSeq));
						newMember.setResourceRef(resourceBo);
						members.add(newMember);
						request.setWorkCenterMemberList(members);
					}
				} else {
					String workCenterBo = "WorkCenterBO:" + site + "," + member;
					// Existence is checked before the duplicate scan, so a missing work center
					// member is reported even if the list already refers to it.
					if (!isExistWorkCenter(site, member)) {
						return "WebService error\uff01 workCenter: " + member + " not exist";
					}

					boolean exist = false;
					List<WorkCenterMember> members = request.getWorkCenterMemberList();
					for (WorkCenterMember memberModel : members) {
						if (workCenterBo.equalsIgnoreCase(memberModel.getWorkCenterRef())) {
							exist = true;
							break;
						}
					}

					if (!exist) {
						WorkCenterMember newMember = new WorkCenterMember();
						newMember.setSequence(new BigDecimal(memberSeq));
						newMember.setWorkCenterRef(workCenterBo);
						members.add(newMember);
						request.setWorkCenterMemberList(members);
					}
				}
			}

			String releaseTo = data.getString("releaseTo");
			if (AppUtil.isNotNull(releaseTo) && "\u662f".equalsIgnoreCase(releaseTo)) {
				request.setCanBeReleasedTo(true);
			}

			String isERPWC = data.getString("isERPWC");
			if (AppUtil.isNotNull(isERPWC)) {
				String ERPWC = data.getString("ERPWC");
				request.setErpWorkCenter(true);
				request.setErpWorkCenterName(ERPWC);
			}

			WorkCenterConfigurationServiceInterface workCenterConfigurationService = (WorkCenterConfigurationServiceInterface) MEServices
					.create("com.sap.me.plant", "WorkCenterConfigurationService", site);
			// The whole configuration goes back to the service, including members it already had.
			workCenterConfigurationService.updateWorkCenter(request);

			String ref = "WorkCenterBO:" + site + "," + data.getString("workCenter").trim();
			CustomDataWSClient.update(data, ref, ObjectAliasEnum.WORK_CENTER.value());

			return null;
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof UndeclaredThrowableException) {
				return ((UndeclaredThrowableException) e).getUndeclaredThrowable().getMessage();
			}
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}

	/**
	 * Builds a JSON object holding only site and workCenter so that find can be reused; any read
	 * failure counts as the work center not existing.
	 */
	public static boolean isExistWorkCenter(String site, String id) {
		JSONObject data = new JSONObject();
		data.put("site", site);
		data.put("workCenter", id);
		return find(data) != null;
	}
}
