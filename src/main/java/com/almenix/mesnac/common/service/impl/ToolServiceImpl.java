/*
 * Applies one imported tool row to the tool table and reports the outcome as a message string
 * rather than an exception. The row's site and tool code build the handle used to look up an
 * existing record. Insert mode adds a new enabled tool only when none exists; update mode
 * overwrites description, specification, brand and remark of an existing one.
 */
package com.almenix.mesnac.common.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.mapper.ToolMapper;
import com.almenix.mesnac.common.model.Tool;
import com.almenix.mesnac.common.service.ToolService;
import com.almenix.mesnac.dataimport.util.AppUtil;
import com.almenix.modular.core.util.CommonMethods;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.time.LocalDateTime;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class ToolServiceImpl extends ServiceImpl<ToolMapper, Tool> implements ToolService {

    /**
     * 新增刀具的状态: 可用
     */
    private static final String STATUS_ENABLED = "Y";

    @Override
    public String saveOrUpdateToolByImport(JSONObject row, String mode) {
        String site = row.getString("site");
        String toolCode = row.getString("tool");
        String user = CommonMethods.getUser();
        LocalDateTime now = LocalDateTime.now();
        String handle = HandleEnum.TOOL.getHandle(site, toolCode);
        // Loaded once before the mode checks, so both branches test existence against the same
        // lookup.
        Tool existing = getById(handle);

        // Insert is tested first and both of its outcomes return, so a mode accepted by both
        // checks only ever inserts.
        if (AppUtil.canInsert(mode)) {
            if (existing != null) {
                return "刀具[" + toolCode + "]已存在，不能新增";
            }
            Tool tool = new Tool();
            tool.setHandle(handle);
            tool.setSite(site);
            tool.setTool(toolCode);
            fill(tool, row);
            // New tools start enabled; updates leave the stored status unchanged.
            tool.setStatus(STATUS_ENABLED);
            tool.setCreatedUser(user);
            tool.setCreatedDateTime(now);
            tool.setModifiedUser(user);
            tool.setModifiedDateTime(now);
            save(tool);
            return "刀具[" + toolCode + "]新增成功";
        }
        if (AppUtil.canUpdate(mode)) {
            if (existing == null) {
                return "刀具[" + toolCode + "]不存在，不能更新";
            }
            // Only the four descriptive fields and the modifier data change; handle, site, tool
            // code and status keep their stored values.
            fill(existing, row);
            existing.setModifiedUser(user);
            existing.setModifiedDateTime(now);
            updateById(existing);
            return "刀具[" + toolCode + "]更新成功";
        }
        // Reached when the mode is accepted by neither check.
        return "导入模式[" + mode + "]无效";
    }

    /**
     * 文件中的描述、规格、品牌、备注
     */
    private static void fill(Tool tool, JSONObject row) {
        tool.setDescription(row.getString("description"));
        tool.setSpecification(row.getString("specification"));
        tool.setBrand(row.getString("brand"));
        tool.setRemark(row.getString("remark"));
    }
}
