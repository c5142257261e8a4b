<#ftl output_format="XML">
<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:r><w:t>产品报废单</w:t></w:r></w:p>
<w:p><w:r><w:t>工单: ${SHOP_ORDER!}    工单数量: ${ORDER_QTY!}</w:t></w:r></w:p>
<w:p><w:r><w:t>产品条码: ${SFC!}    报废数量: ${QTY!}</w:t></w:r></w:p>
<w:p><w:r><w:t>物料: ${ITEM!}    物料描述: ${ITEM_DESCRIPTION!}</w:t></w:r></w:p>
<w:p><w:r><w:t>工序: ${OPERATION!}    工序描述: ${OPERATION_DESCRIPTION!}    步骤: ${STEP_ID!}</w:t></w:r></w:p>
<w:p><w:r><w:t>报废类型: [${GF!}] 工废    [${LF!}] 料废    [${OT!}] 其他</w:t></w:r></w:p>
<w:p><w:r><w:t>报废原因: ${REASON!}</w:t></w:r></w:p>
<w:p><w:r><w:t>责任人: ${DUTY_USER_NAME!}    报废时间: ${SCRAP_DATE!}</w:t></w:r></w:p>
<w:p><w:r><w:t>处理意见: ${OPINION!}    标识: ${SCRAP_MARK!}</w:t></w:r></w:p>
<w:p><w:r><w:t>经办人: ${OPERATOR!}    日期: ${YEAR!}年${MONTH!}月${DAY!}日</w:t></w:r></w:p>
</w:body>
</w:wordDocument>
