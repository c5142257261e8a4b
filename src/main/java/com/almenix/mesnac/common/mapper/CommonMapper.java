package com.almenix.mesnac.common.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 公共查询: 读写 SAP ME 表
 * </p>
 */
@Mapper
public interface CommonMapper {

    /**
     * 以资源为成员的车间 (类别 LEVEL4 的工作中心) 句柄
     */
    List<String> findWorkCenterByMember(@Param("memberGbo") String memberGbo);

    /**
     * 条码在用工艺路线上有排队或在制数量的步骤: STEP_ID, OPERATION_BO; 在制的在前
     */
    List<Map<String, Object>> findActiveSteps(@Param("sfcBo") String sfcBo);

    /**
     * 工序 (当前版本优先) 的资源类型下的资源句柄
     */
    List<String> findResourceByOperation(@Param("site") String site, @Param("operation") String operation);

    /**
     * 条码的工单、物料、物料描述、数量、状态: SFC, QTY, SHOP_ORDER_BO, STATUS_BO, ITEM, ITEM_DESCRIPTION; 条码不存在时为 null
     */
    Map<String, Object> findSfcInfo(@Param("sfcBo") String sfcBo);

    /**
     * 条码上记录过的不合格代码 (去重, 按代码排序)
     */
    List<String> findNcCodesBySfc(@Param("sfcBo") String sfcBo);

    /**
     * 条码的质量异常 (同一单号有多条时取最近的): STEP_ID, NC_QTY, NC_CODE; 没有时为 null
     */
    Map<String, Object> findQualityAbnormal(@Param("site") String site, @Param("sfc") String sfc,
                                            @Param("abnormalNo") String abnormalNo);

    /**
     * 设置库存的现有数量
     */
    void updateInventoryQty(@Param("handle") String handle, @Param("qtyOnHand") BigDecimal qtyOnHand,
                           @Param("modifiedDateTime") LocalDateTime modifiedDateTime);
}
