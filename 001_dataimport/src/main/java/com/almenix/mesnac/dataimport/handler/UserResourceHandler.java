/*
 * Imports user-to-resource assignments from an uploaded file. A reader built for the file type
 * hands each row as a JSONObject to the visitor from getRowVisitor. The visitor maps the row into
 * a UserResource and calls updateAndInsert, which validates the row and persists it. importFile
 * and the visitor share a StringBuffer for per-row error text and a one-element Integer array used
 * as a failure counter. After reading, importFile puts a localized summary built from the reader's
 * returned count and that counter in front of the error text.
 */
package com.almenix.mesnac.dataimport.handler;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.common.dto.UsrDto;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.service.UserService;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.dataimport.handler.base.BaseHandler;
import com.almenix.mesnac.dataimport.reader.FileReader;
import com.almenix.mesnac.dataimport.reader.FileReaderBuilder;
import com.almenix.mesnac.dataimport.reader.RowVisitor;
import com.almenix.mesnac.dataimport.service.MasterObjectDefine;
import com.almenix.mesnac.dispatch.mapper.UserResourceMapper;
import com.almenix.mesnac.dispatch.model.UserResource;
import com.almenix.mesnac.dispatch.service.UserResourceService;
import com.almenix.mesnac.meapi.mapper.NwaUserMapper;
import com.almenix.mesnac.meapi.mapper.ResrceMapper;
import com.almenix.mesnac.meapi.model.Resrce;
import com.almenix.modular.core.util.CommonMethods;
import com.almenix.modular.core.util.I18nUtil;

import java.io.InputStream;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 用户资源导入
 */
public class UserResourceHandler extends BaseHandler {


    @Autowired
    private ResrceMapper resrceMapper;

    @Autowired
    private UserResourceService userResourceService;


    @Autowired
    private NwaUserMapper nwaUserMapper;

    @Autowired
    private UserResourceMapper userResourceMapper;


    @Autowired
    private UserService userService;


    @Override
    public String importFile(String site, InputStream inputStream, String fileType, String mode) throws Exception {
        int row = 0;
        // Step1:执行导入程序
        StringBuffer buffer = new StringBuffer();
        // A one-element array lets the anonymous visitor increment a count that importFile reads
        // afterwards, since a captured local int must be effectively final.
        Integer[] failedNumber = new Integer[]{0};
        try {
            FileReader fileReader = new FileReaderBuilder().build(fileType);
            RowVisitor<JSONObject> visitor = getRowVisitor(site, mode, buffer, failedNumber);
            row = fileReader.visitor(visitor).read(inputStream, getHeaders());
        } catch (Exception e) {
            // A reader or visitor exception ends the read, and row stays 0 because read never
            // returned, yet the method still returns a summary instead of propagating the
            // exception.
            buffer.append(e.getMessage() + "\n");
        }

        // 添加提示语
        buffer.insert(0, I18nUtil.getI18nText("MaterData.import.Summary", row + failedNumber[0], row, failedNumber[0]) + "\n");
        return buffer.toString();
    }


    @Override
    public Map<String, String> getHeaders() {
        // The visitor reads the keys resrce, userId, userDescription, temporaryUser and status, so
        // this mapping must yield them.
        return MasterObjectDefine.getHeadsMapping("USER_RESOURCE");
    }


    public RowVisitor<JSONObject> getRowVisitor(String site, String mode, StringBuffer buffer, Integer[] failedNumber) {
        return new RowVisitor<JSONObject>() {
            @Override
            public String[] getHeader() {
                return null;
            }

            @Override
            public int visit(long index, JSONObject jsonObject) {

                // Slot 0 holds the row index, slot 1 the resource and slot 2 the failure message,
                // all used as arguments for the failure text.
                Object[] params = new Object[10];
                params[0] = index;
                params[1] = jsonObject.getString("resrce");
                String resultMessage = null;

                LocalDateTime now = LocalDateTime.now();
                String user = CommonMethods.getUser();


                String resrce = StringUtil.toString(jsonObject.getString("resrce"));
                String userId = StringUtil.toString(jsonObject.getString("userId"));
                String userDescription = StringUtil.toString(jsonObject.getString("userDescription"));
                String temporaryUser = StringUtil.toString(jsonObject.getString("temporaryUser"));
                String status = StringUtil.toString(jsonObject.getString("status"));

                UserResource userResource = new UserResource();
                // The handle is derived from site, resource and user, so re-importing the same
                // pair on the same site targets the same record through saveOrUpdate.
                userResource.setHandle(HandleEnum.USER_RESOURCE.getHandle(site, resrce, userId));

                userResource.setSite(site);
                userResource.setResourceBo(HandleEnum.RESOURCE.getHandle(site, resrce));
                userResource.setResrce(resrce);
                userResource.setUserId(userId);
                userResource.setUserDescription(userDescription);
                // Only the exact text "是" (yes) makes a temporary user; blank or any other value
                // gives "false".
                if ("是".equals(temporaryUser)) {
                    userResource.setTemporaryUser("true");
                } else {
                    userResource.setTemporaryUser("false");
                }

                // Only the exact text "否" (no) disables the entry; blank or any other value gives
                // "true".
                if ("否".equals(status)) {
                    userResource.setStatus("false");
                } else {
                    userResource.setStatus("true");
                }


                // Creation fields are filled only when no record with this handle exists; modified
                // fields are set on every row.
                UserResource result = userResourceMapper.selectById(userResource.getHandle());
                if (result == null) {
                    userResource.setCreatedUser(user);
                    userResource.setCreatedDateTime(now);
                }

                userResource.setModifiedUser(user);
                userResource.setModifiedDateTime(now);


                // A row missing a resource or user ID returns 0 without touching failedNumber or
                // buffer, so it is skipped without being counted as a failure.
                if (!StringUtil.notEmpty(resrce) || !StringUtil.notEmpty(userId)) {
                    return 0;
                }


                jsonObject.put("site", site);

                // 执行修改或者新增
                resultMessage = updateAndInsert(userResource, index);

                // A non-null message means validation failed; the row gets counted and a "row N:"
                // line is appended, for example "第5行：..." for row 5.
                if (resultMessage != null) {
                    params[2] = resultMessage;
                    failedNumber[0]++;
                    buffer.append("第" + index + "行：" + I18nUtil.getI18nText("MaterData.import.update.fail", params) + "\n");
                    return 0;
                }
                return 1;

            }
        };
    }

    /**
     * Returns null on success or a message on failure. The resource must exist under its
     * resourceBo handle, and its description is copied in. If userService finds the user ID, the
     * first match's full name replaces the file's description and existUser becomes "true". An
     * unknown user is accepted only when temporaryUser is "true", keeping the file's description.
     */
    String updateAndInsert(UserResource userResource, Long index) {
        // 判断加工资源是否存在
        Resrce resrce = resrceMapper.selectById(userResource.getResourceBo());
        if (resrce == null) {
            return "第" + index + "行的资源不存在";
        }
        userResource.setResrceDescription(resrce.getDescription());

        userResource.setExistUser("false");
        List<UsrDto> userList = userService.findList(userResource.getUserId());
        if (userList != null && userList.size() > 0) {
            userResource.setUserDescription(userList.get(0).getFullName());
            userResource.setExistUser("true");
        } else {
            if (!"true".equals(userResource.getTemporaryUser())) {
                return "第" + index + "行的用户不存在，必须为临时员工";
            }
        }
        // Saving happens only after both checks pass, so a rejected row writes nothing.
        userResourceService.saveOrUpdate(userResource);

        return null;
    }
}
