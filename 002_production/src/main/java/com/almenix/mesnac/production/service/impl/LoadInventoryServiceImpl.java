/*
 * Tracks material loaded onto a production resource and keeps the inventory quantity in step with
 * it. loadInventory checks the resource, the quantity, the stock and whether the material belongs
 * to the resource's BOM. It then subtracts the quantity from inventory, saves a load row under a
 * new UUID handle and logs action code 1. unLoadInventory adds each row's remaining quantity back
 * to inventory, deletes the row and logs code 2. consumption deletes or shrinks a load row and
 * logs code 3. Each log row copies the load row's fields and gets its own UUID handle, and the
 * class-level transaction rolls back all writes when any exception is thrown.
 */
package com.almenix.mesnac.production.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.service.CommonService;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.meapi.dto.WorkCenterDto;
import com.almenix.mesnac.meapi.model.Inventory;
import com.almenix.mesnac.meapi.model.Resrce;
import com.almenix.mesnac.meapi.service.InventoryService;
import com.almenix.mesnac.meapi.service.ResrceService;
import com.almenix.mesnac.production.dto.LoadInventoryDto;
import com.almenix.mesnac.production.mapper.LoadInventoryMapper;
import com.almenix.mesnac.production.model.LoadInventory;
import com.almenix.mesnac.production.model.LoadInventoryLog;
import com.almenix.mesnac.production.service.LoadInventoryLogService;
import com.almenix.mesnac.production.service.LoadInventoryService;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.util.CommonMethods;
import com.almenix.modular.core.util.FrontPage;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
@Transactional(rollbackFor =Exception.class)
public class LoadInventoryServiceImpl extends ServiceImpl<LoadInventoryMapper, LoadInventory> implements LoadInventoryService {
    @Autowired private ResrceService     resrceService;
	@Autowired private CommonService     commonService;
	@Autowired private InventoryService  inventoryService;
    @Autowired private LoadInventoryMapper loadInventoryMapper;
    @Autowired private LoadInventoryLogService loadInventoryLogService;

    /**
     * The non-null fields of the given entity become equality conditions through setEntity, and
     * paging comes from frontPage.
     */
    @Override
    public IPage<LoadInventory> selectPage(FrontPage<LoadInventory> frontPage, LoadInventory loadInventory) {
        QueryWrapper<LoadInventory> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(loadInventory);
        return super.page(frontPage.getPagePlus(), queryWrapper);
    }

    /**
     * Same entity-as-filter query as selectPage, returning all matches without paging.
     */
    @Override
    public List<LoadInventory> selectList(LoadInventory loadInventory) {
        QueryWrapper<LoadInventory> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(loadInventory);
        return super.list(queryWrapper);
    }
    
    /*=======================================================================================================
     * 1、查询入参，其中Resrce是资源名称，传⼊参数为：site,resource,Locale
	 * =======================================================================================================
     * 2.1 判断resource resource是否存在 (判断资源环境和resource)
	 * =======================================================================================================
	 * 2.2 获取资源名称
	 * =======================================================================================================
	 * 3.1 根据resource，获得resource的workcenter
	 * =======================================================================================================
	 * 3.2 判断当前resource的workcenter与参数中是否匹配
	 * =======================================================================================================
	 * 4、查询LoadInventory，按当前语言返回
	 * =======================================================================================================
	 * 5、组织返回值结构
	 */
    @SuppressWarnings("unused")
	@Override
    public HashMap<String, Object> getLoadInventoryList(WorkCenterDto workCenterDto) {
        String site = CommonMethods.getSite();
        String resrce = workCenterDto.getResrce();
        String workCenter = workCenterDto.getWorkCenter();
        // The resource handle is built from the site and resource name, and it is the primary key
        // used for the lookup.
        String resrceHandle = HandleEnum.RESOURCE.getHandle(site, resrce);
        Resrce resrceEntity = resrceService.getById(resrceHandle);
        if (resrceEntity == null) {
            throw new BaseException("设备" + resrce + "不存在");
        }
        String workShopBo = commonService.getWorkShopBo(resrceHandle);
        if (StringUtil.isBlank(workShopBo))  {
			throw new BaseException("资源 " + resrce + " 未匹配到车间");
		}
        // The workshop handle is trimmed before it is compared with the caller's workCenter, so
        // workCenter must be non-null because equals is called on it.
        if (!workCenter.equals(StringUtil.trimHandle(workShopBo))) {
        	throw new BaseException("资源 " + resrce + " 与车间不匹配");
        }
        
        String resrceDesc = resrceEntity.getDescription();
        // Only the language code of the request locale is kept, for example "zh" or "en", and the
        // mapper uses it to choose localized text.
        String locale = LocaleContextHolder.getLocale().getLanguage();
        
        List<LoadInventoryDto> loadInventoryList = loadInventoryMapper.getLoadInventoryList(site, resrce, locale);
        
        // The caller reads the result by the keys "resrceDesc" and "loadInventoryList".
        HashMap<String, Object> result = new HashMap<>();
        result.put("resrceDesc", resrceDesc);
        result.put("loadInventoryList", loadInventoryList);
        return result;
    }

    /*=======================================================================================================
     * 1、查询入参，其中Resrce是资源名称，传⼊参数为：site,resource,Locale，查询是否可以上料
	 * =======================================================================================================
     * 2.1 判断resource resource是否存在 (判断资源环境和resource)
	 * =======================================================================================================
     * 2.2 判断上料数量
	 * =======================================================================================================
     * 2.3 判断库存
	 * =======================================================================================================
     * 2.4 判断上料信息
	 * =======================================================================================================
     * 3、插入操作
	 */
    @Override
    public void loadInventory(LoadInventory loadInventory) {
    	String site = CommonMethods.getSite();
        String user = CommonMethods.getUser();
        String resrce = loadInventory.getResrce();
        String resrceHandle = HandleEnum.RESOURCE.getHandle(site, resrce);
        Resrce resrceEntity = resrceService.getById(resrceHandle);
        String inventoryId = loadInventory.getInventoryId();
        // loadQty must be non-null, because its doubleValue is read below.
        BigDecimal loadQtyOrigin = loadInventory.getLoadQty();
        
        if (resrceEntity == null) {
            throw new BaseException("设备" + resrce + "不存在");
        }
        // Zero and negative quantities are both rejected, so a load of 0 throws.
        if (loadQtyOrigin.doubleValue() <= 0) {
        	// 2.2 判断上料数量
        	throw new BaseException("上料数量不能小于0");
		}
		// 2.3 判断库存
		Inventory inventory = inventoryService.getById(HandleEnum.INVENTORY.getHandle(site, inventoryId));
		if (inventory == null) {
			throw new BaseException("库存"+ inventoryId+"不存在");
		}
        // With qtyOnHand 10, a load of 12 is rejected, while a load of 10 passes and leaves 0.
        if (inventory.getQtyOnHand().compareTo(loadQtyOrigin) < 0) {
        	throw new BaseException("上料数量不能大于剩余数量" + inventory.getQtyOnHand());
		}
        // 2.4 判断上料信息
        Integer checkExist = loadInventoryMapper.findBomComponent(site, resrce, inventory.getItemBo());
        if (checkExist < 1) {
            throw new BaseException("不是设备上产品需要的物料");
		}
        // 3、插入操作
        BigDecimal qtyOnHand = inventory.getQtyOnHand().subtract(loadQtyOrigin);
		commonService.updateInventory(site, inventoryId, qtyOnHand);

        LocalDateTime now = LocalDateTime.now();
        String uuid = UUID.randomUUID().toString();
        // The load row gets a fresh handle built from the site and a random UUID.
        loadInventory.setHandle(HandleEnum.LOAD_INVENTORY.getHandle(site, uuid));
        loadInventory.setSite(site);
        loadInventory.setResrce(resrce);
        loadInventory.setItem(StringUtil.trimHandle(inventory.getItemBo()));
        // The load row's qtyOnHand starts at the loaded quantity. unLoadInventory and consumption
        // treat it as the remaining amount.
        loadInventory.setQtyOnHand(loadInventory.getLoadQty());
        loadInventory.setCreateUser(user);
        loadInventory.setCreatedDateTime(now);
        loadInventory.setModifyUser(user);
        loadInventory.setModifiedDateTime(now);
		save(loadInventory);
        
		LoadInventoryLog loadInventoryLog = new LoadInventoryLog();
		// The log copies every field of the saved load row, and its handle is then replaced so it
		// does not take the load row's key.
		BeanUtils.copyProperties(loadInventory, loadInventoryLog);
		// 事务类型代码(ActionCode) 1:增加 2:减少 3:消耗
		loadInventoryLog.setActionCode("1");
		loadInventoryLog.setHandle(UUID.randomUUID().toString());
        loadInventoryLogService.save(loadInventoryLog);
    }
    
    /**
     * 卸料
     * @param inventoryDtoList
     */
	@SuppressWarnings("unused")
	@Override
    public void unLoadInventory(List<LoadInventoryDto> inventoryDtoList) {
		String site = CommonMethods.getSite();
		String user = CommonMethods.getUser();
	    // An empty list does nothing. If any item fails mid-loop, the exception rolls back the
	    // items already handled.
	    for (LoadInventoryDto loadInventoryDto : inventoryDtoList) {
			String handle = loadInventoryDto.getHandle();
		    LoadInventory loadInventory = super.getById(handle);
	        if (loadInventory == null) {
	            throw new BaseException("未找到上料记录");
	        }
		    String inventoryId = loadInventory.getInventoryId();
			Inventory inventory = inventoryService.getById(HandleEnum.INVENTORY.getHandle(site, inventoryId));
			if (inventory == null) {
				throw new BaseException("库存"+ inventoryId+"不存在");
			}
			// 还原库存
			BigDecimal rollbackQty = inventory.getQtyOnHand().add(loadInventory.getQtyOnHand());
			commonService.updateInventory(site, inventoryId, rollbackQty);
			// 删除上料记录
		    removeById(handle);
		    // 记录删除日志
			LoadInventoryLog loadInventoryLog = new LoadInventoryLog();
			BeanUtils.copyProperties(loadInventory, loadInventoryLog);
			// 事务类型代码(ActionCode) 1:增加 2:减少 3:消耗
			loadInventoryLog.setActionCode("2");
			// The copied creation time and user are overwritten with the time and user of the
			// unload.
			loadInventoryLog.setCreatedDateTime(LocalDateTime.now());
			loadInventoryLog.setCreateUser(user);
			loadInventoryLog.setHandle(UUID.randomUUID().toString());
	        loadInventoryLogService.save(loadInventoryLog);
		}
	}

	@Override
	public Inventory consumption(LoadInventory loadInventory, BigDecimal costQty) {
		String site = CommonMethods.getSite();
		String user = CommonMethods.getUser();
		String inventoryId = loadInventory.getInventoryId();
		// The remaining quantity is taken from the passed object rather than read again from the
		// database.
		BigDecimal qtyOnHand = loadInventory.getQtyOnHand();
		Inventory inventory = inventoryService.getById(HandleEnum.INVENTORY.getHandle(site, inventoryId));
		// 消耗日志
		LoadInventoryLog loadInventoryLog = new LoadInventoryLog();
		BeanUtils.copyProperties(loadInventory, loadInventoryLog);
		// 事务类型代码(ActionCode) 1:增加 2:减少 3:消耗
		loadInventoryLog.setActionCode("3");
		loadInventoryLog.setCreatedDateTime(LocalDateTime.now());
		loadInventoryLog.setCreateUser(user);
		loadInventoryLog.setHandle(UUID.randomUUID().toString());
		if (inventory == null) {
			throw new BaseException("库存"+ inventoryId+"不存在");
		}
		// 消耗成功 删除或修改上料记录
		if (costQty.compareTo(qtyOnHand) >= 0) {
			super.removeById(loadInventory.getHandle());
		} else {
			loadInventoryLog.setQtyOnHand(costQty);
			LoadInventory entity = new LoadInventory();
			entity.setQtyOnHand(qtyOnHand.subtract(costQty));
			UpdateWrapper<LoadInventory> updateWrapper = new UpdateWrapper<> ();
			// UpdateWrapper matches the row by HANDLE. Only the non-null field of entity,
			// QTY_ON_HAND, is written.
			updateWrapper.eq("HANDLE",loadInventory.getHandle());
			super.update(entity, updateWrapper);
		}
		// 需要修改库存剩余数量
		commonService.updateInventory(site, inventoryId, inventory.getQtyOnHand().add(costQty));
		// 记录消耗日志
        loadInventoryLogService.save(loadInventoryLog);
		// Returns the inventory entity fetched near the start of the method.
		return inventory;
	}
}
