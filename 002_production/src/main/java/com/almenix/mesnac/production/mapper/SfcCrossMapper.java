package com.almenix.mesnac.production.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.meapi.model.Sfc;
import com.almenix.mesnac.meapi.model.ShopOrder;
import com.almenix.mesnac.production.model.StepOperation;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * @className: SfcCrossMapper
 */
@Repository
public interface SfcCrossMapper extends BaseMapper {

    /**
     * 功能描述: getResourceBySfc
     *
     * @methodName: getResourceBySfc
     * @Param: [site, sfc]
     * @Return: java.util.List<StepOperation>
     */
    List<StepOperation> getResourceBySfc(@Param("site") String site, @Param("sfc") String sfc);

    /**
     * 功能描述：查询工单状态
     *
     * @methodName: findShopOrderListByStatus
     * @Param: [plannedWorkCenterBo, status]
     * @Return: java.util.List<ShopOrder>
     */
    List<ShopOrder> findShopOrderListByStatus(@Param("plannedWorkCenterBo") String plannedWorkCenterBo,
                                              @Param("status") String status);

    /**
     * 功能描述: findRouterOperationByRouterBo
     *
     * @methodName: findRouterOperationByRouterBo
     * @Param: [site, routerBo, locale]
     * @Return: java.util.List<StepOperation>
     */
    List<StepOperation> findRouterOperationByRouterBo(@Param("site") String site,
                                                      @Param("routerBo") String routerBo,
                                                      @Param("locale") String locale);


    /**
     * 功能描述: findRouterLastOperationByRouterBo
     *
     * @methodName: findRouterLastOperationByRouterBo
     * @Param: [sfcBo]
     * @Return: java.util.List<StepOperation>
     */
    List<StepOperation> findRouterLastOperationByRouterBo(@Param("sfcBo") String sfcBo);


    /**
     * 功能描述: findBindingBarcode
     *
     * @methodName: findBindingBarcode
     * @Param: [dataField, dataAttr, site, statusBoList]
     * @Return: List<Sfc>
     */
    List<Sfc> findBindingBarcode(@Param("dataField") String dataField,
                                 @Param("dataAttr") String dataAttr,
                                 @Param("site") String site,
                                 @Param("statusBoList") List<String> statusBoList);
    /**
     * 功能描述: querySfcData
     *
     * @methodName: querySfcData
     * @Param: [site, locale, dto]
     * @Return: java.util.Map<java.lang.String, java.lang.Object>
     */
    Map<String, Object> querySfcData(@Param("site") String site, @Param("locale") String locale, @Param("dto") SfcDto dto);

    /**
     * 功能描述: getSfcInfo
     *
     * @methodName: getSfcInfo
     * @Param: [site, sfc, operation]
     * @Return: java.util.Map<java.lang.String, java.lang.Object>
     */
    Map<String, Object> getSfcInfo(@Param("site") String site, @Param("sfc") String sfc,
                                   @Param("operation") String operation);

    /**
     * 功能描述: getSfcDispatch
     *
     * @methodName: getSfcDispatch
     * @Param: [site, sfc, operation, stepId, resrce]
     * @Return: java.lang.String
     */
    String getSfcDispatch(@Param("site") String site, @Param("sfc") String sfc,
                          @Param("operation") String operation,
                          @Param("stepId") String stepId,
                          @Param("resrce") String resrce);


    /**
     * 功能描述: getSfcListByResrce
     *
     * @methodName: getSfcListByResrce
     * @Param: [site, resrce, locale]
     * @Return: java.util.List<SfcDto>
     */
    List<SfcDto> getSfcListByResrce(@Param("site") String site, @Param("resrce") String resrce, @Param("locale") String locale);

    /**
     * 功能描述：根据SFC获取相关信息
     *
     * @methodName: getInfoBySfc
     * @Param: [sfc]
     * @Return: SfcDto
     */
    SfcDto getInfoBySfc(@Param("sfc") Sfc sfc);

    /**
     * 功能描述: 判断资源
     *
     * @methodName: resourceCheck
     * @Param: [site, resrce, dateTime]
     * @Return: java.lang.Integer
     */
    Integer resourceCheck(@Param("site") String site,@Param("resrce") String resrce,@Param("dateTime") LocalDateTime dateTime);



}
